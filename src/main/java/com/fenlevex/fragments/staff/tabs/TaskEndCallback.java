/*
 * Handles the response to ending a task: on success, App's stored current task becomes -1; on
 * error, a toast asks the user to try again.
 */
package com.fenlevex.fragments.staff.tabs;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;

class TaskEndCallback
  implements ResponseCallback<Boolean>
{
  final MainTabFragment fragment;

  TaskEndCallback(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(TypedApiRequest<Boolean> request, Boolean result)
  {
    // -1 is the value App holds once the task has ended.
    App.setEmployeeCurrentTask(-1);
  }

  @Override
  public void onError(TypedApiRequest<Boolean> request)
  {
    // On error, App's stored task id is left unchanged.
    AppUtils.showToast(fragment.getActivity(), "This task was not stopped. Please try again");
  }
}
