/*
 * Launches user-record reporting tasks through TaskLauncher, using timestamps and flags kept in
 * the "send_record" preferences to decide which ones are due.
 */
package unnamed;

import android.content.Context;

public class SendRecord {
    public static boolean sendInProgress = false;
    public static int activeSendCount = 0;
    public static int aliveSendCount = 0;
    public static int pendingSendCount = 0;

    public static void sendUserRecords(Context context, HandlerHost callbackHost) {
        boolean isSendActive = (Boolean) PreferenceHelper.getPreference(context, "send_record", "is_send_active", false);
        long sendActiveTime = (Long) PreferenceHelper.getPreference(context, "send_record", "send_active_user_time", -1L);
        // A missing timestamp, stored as the -1 default, or one TimeUtil.isValid rejects means a
        // report is due.
        if ((sendActiveTime == -1l) || !TimeUtil.isValid(sendActiveTime)) {
            boolean isActiveUser = (Boolean) PreferenceHelper.getPreference(context, "send_record", "isActiveUser", false);
            if (AppConstants.networkState != -1 && isActiveUser) {
                // Task 12 launches only while is_send_active is false, whereas task 13 runs
                // whenever the user is flagged active and networkState is not -1.
                if (!isSendActive) {
                    TaskLauncher taskLauncher = new TaskLauncher(context, callbackHost, 12);
                    taskLauncher.launch();
                }
                TaskLauncher taskLauncher = new TaskLauncher(context, callbackHost, 13);
                taskLauncher.launch();
            }
        }

        long sendAliveTime = (Long) PreferenceHelper.getPreference(context, "send_record", "send_alive_user_time", -1L);
        // This check is independent of the one above, so task 38 may launch in the same call.
        if ((sendAliveTime == -1l) || !TimeUtil.isValid(sendAliveTime)) {
            if (AppConstants.networkState != -1) {
                TaskLauncher taskLauncher = new TaskLauncher(context, callbackHost, 38);
                taskLauncher.launch();
            }
        }
    }

}
