/*
 * Handles the response to saving a task: the returned id becomes MainTabFragment.currentTask and
 * is also stored in App; an error shows a toast asking to retry.
 */
package com.fenlevex.fragments.staff.tabs;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;

class TaskSavedCallback
  implements ResponseCallback<Integer>
{
  final MainTabFragment fragment;

  TaskSavedCallback(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(TypedApiRequest<Integer> request, Integer taskId)
  {
    fragment.currentTask = taskId;
    // Storing the id in App lets MainTabClickListener recover it when the fragment's currentTask
    // is 0.
    App.setEmployeeCurrentTask(fragment.currentTask);
  }

  @Override
  public void onError(TypedApiRequest<Integer> request)
  {
    AppUtils.showToast(fragment.getActivity(), "This task was not sended.Please try again");
  }
}
