/*
 * Reports the add-apps dialog's result. onConfirm receives the dialog's candidate list, and
 * onReset signals cancel.
 */
package unnamed;

import java.util.ArrayList;

public interface AddAppsCallbackListener {

    public void onConfirm(ArrayList selected);
    
    public void onReset();

}
