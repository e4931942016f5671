/*
 * Callback contract for background tasks: results and intermediate updates arrive tagged with the
 * task id.
 */
package unnamed;

import android.content.Context;

public interface TaskCallback {
    public void onResult(Object result, int taskId);

    public void onUpdate(Object result, int taskId);

    /**
     * 获取当前上下文。
     *
     * @return 当前上下文。
     */
    public Context getContext();

    public int getMaxCount();
}
