/*
 * Builds a poll from a JSON object whose keys id, cim, kerdes and valaszok are each optional; the
 * answers sit in the valasz array inside valaszok. Each answer element becomes an Answer, which
 * also reads only the keys that are present.
 */
package hu.garralio.life.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vote {

    private String id;
    private String question;
    private String title;
    private ArrayList<Answer> answers;


    public Vote(JSONObject node) throws JSONException {

        // With a null node, answers stays null rather than empty, so getAnswers can return null.
        if (node != null) {

            answers = new ArrayList<>();

            if (node.has("id"))
                id = node.getString("id");

            // title is read from key cim, and question from key kerdes.
            if (node.has("cim"))
                title = node.getString("cim");

            if (node.has("kerdes"))
                question = node.getString("kerdes");

            if (node.has("valaszok")) {
                // valaszok must hold an object with a valasz array, otherwise JSONException is
                // thrown even though valaszok is present. Answers keep the array's order.
                JSONArray nodeAnswers = node.getJSONObject("valaszok").getJSONArray("valasz");
                for (int i = 0; i < nodeAnswers.length(); i++) {
                    answers.add(new Answer(nodeAnswers.getJSONObject(i)));
                }
            }

        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    /**
     * Non-static inner class whose fields are package-private, with no getters. A missing key
     * leaves its field at 0, null or 0.0.
     */
    public class Answer {
        int sorszam;
        String szoveg;
        int eredmeny;
        int szazalek_e;
        double szazalek_n;

        public Answer(JSONObject node) throws JSONException {

            if (node != null) {

                if (node.has("sorszam"))
                    sorszam = node.getInt("sorszam");

                if (node.has("szoveg"))
                    szoveg = node.getString("szoveg");

                if (node.has("eredmeny"))
                    eredmeny = node.getInt("eredmeny");

                if (node.has("szazalek_e"))
                    szazalek_e = node.getInt("szazalek_e");

                if (node.has("szazalek_n"))
                    szazalek_n = node.getDouble("szazalek_n");

            }

        }

    }
}
