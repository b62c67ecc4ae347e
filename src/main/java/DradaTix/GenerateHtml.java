/*
 * Streams each string of a list into the guide text area from a background Task, stopping at the
 * first null or empty item and then returning false, otherwise true.
 */
package DradaTix;

import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;

import jp.belladex.uenda0.Msgf1;

public class GenerateHtml {

	Msgf1 mf1=new Msgf1();

	public void createHtml(List<String> searchResult) {
		
		PrimaryController.instance.guideMes.clear();

		Task<Boolean> htmltask = createDataTask(searchResult);
        htmltask.setOnSucceeded(event -> {
        	htmltask.getValue();
        });

        new Thread(htmltask).start();
	}

	public Task<Boolean> createDataTask(List<String> list) {
		return new Task<Boolean>() {
			protected Boolean call() throws Exception {
			boolean result = true;

			for (String item : list) {

	    		    // call() runs off the FX thread, so each append is queued with
	    		    // Platform.runLater.
	    		    Platform.runLater(() -> {
	    		        PrimaryController.instance.guideMes.appendText(item);  
	    		    });

					// The item is queued before this test, so the item that stops the loop is
					// appended as well.
					if (item == null || item.isEmpty()) {
						result = false;
						break;
					}
				}

				return result;
			}
		};
	}
}
