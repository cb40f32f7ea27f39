/*
 * Builds the GET request for an article list, choosing the endpoint from the menu key passed in;
 * the no-argument constructor instead targets the single top story of the front page.
 */
package hu.garralio.life.communication;

import hu.garralio.life.app.LifeApp;
import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;
import hu.garralio.life.fragments.menu.NavigationMenuHelper;

import java.io.IOException;
import java.util.List;

public class GetItemsCommand extends Task<String> {

	public GetItemsCommand(String request, List<String> personalizedCategories) {
		super();
		// request must be non-null, since equals is called on it. Keys are checked in order, and
		// any unmatched key is appended as a category id to the category endpoint, e.g. "sport"
		// ends the URL with /id/sport.
		if (request.equals("life")) {
			mRequest = new HTTPRequest(TaskGlobals.MAGAZINE);
		} else if (request.equals("extra_szerintetek")){
			mRequest = new HTTPRequest(TaskGlobals.SZERINTETEK_TOP_URL, "UTF-8");
		} else if (request.equals("extra_legnepszerubb-cikkek")){
			mRequest = new HTTPRequest(TaskGlobals.LEGNEPSZERUBB_URL);
		} else if (request.equals(NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE)) {
			if(personalizedCategories != null && personalizedCategories.size() > 0) {
				// comma separated category id list, each followed by a comma
				String categories = "";
				for (String cat : personalizedCategories) {
					// For ["12","34"] this yields "12,34,", which fills the id segment of the
					// personalized URL.
					categories += (cat+",");
				}
				mRequest = new HTTPRequest(String.format(TaskGlobals.PERSONALIZED_URL, LifeApp.getSelectedServerUrl(), categories), (String) null);
			}

		} else {
			mRequest = new HTTPRequest(TaskGlobals.CATEGORY + request);
		}
	}

	public GetItemsCommand() {
		super();
		mRequest = new HTTPRequest(TaskGlobals.URL_CROSS_PROPOSER);
	}

	public void execute() throws IOException {
		super.execute("GET");
	}
}
