/*
 * Holds the ordered questions of one quiz page and a visibility flag. log prints to standard
 * output each question's text, followed by the id and text of every answer under it.
 */
package hu.garralio.life.model.sextest;

import java.util.ArrayList;

public class SexTestPage {

    public ArrayList<SexTestQuestion> questions;
    public boolean visible = true;

    public SexTestPage() {
        questions = new ArrayList<>();
    }

    public void log() {
        for (int i = 0; i < questions.size(); i++) {
            System.out.println("------------------------");
            System.out.println("KÉRDÉS: " + questions.get(i).question);
            for (int j = 0; j < questions.get(i).answers.size(); j++) {
                System.out.println("---Valasz");
                System.out.println("id: " + questions.get(i).answers.get(j).id + " szoveg : " + questions.get(i).answers.get(j).str);
            }
        }
    }

}
