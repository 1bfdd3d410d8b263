/*
 * A callback with one method, invoked when a task has finished.
 */
package com.fentalix.lockscreen.config;

public interface Task
{
  public void onTaskFinished();
}
