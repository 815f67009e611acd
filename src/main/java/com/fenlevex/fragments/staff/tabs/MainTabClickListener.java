/*
 * Handles clicks for three views of MainTabFragment, choosing by view id: the start/finish button,
 * the room row and the comment toggle row. The start button switches between two states, marked by
 * its tag. Leaving the start state saves a task and starts the timer; leaving the finish state
 * calls startTask with the current task id and stops the timer. The room row opens a list dialog
 * whose choice sets the room text and, when rooms is set, the room id as its tag.
 */
package com.fenlevex.fragments.staff.tabs;

import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.dialog.CommentListDialog;

class MainTabClickListener
        implements View.OnClickListener
{
  final MainTabFragment fragment;

  MainTabClickListener(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.start_button:
        // Twice the view's height scrolls down as far as the content allows.
        fragment.scrollView.smoothScrollTo(0, fragment.scrollView.getHeight() * 2);
        // The tag must not be null here, or equals throws; it is compared with startTag by value.
        if (fragment.startButton.getTag().equals(fragment.startTag))
        {
          fragment.durationText.setText("00:00");
          fragment.startButton.setTag(fragment.finishTag);
          fragment.startButton.setText(App.getLocalizedText(R.string.staff_page_text_finish_button));
          fragment.startButton.setSelected(true);
          fragment.finishTimeText.setText(fragment.clockText.getText());
          // Sends the room id tag set by the room dialog, the name key tag set by
          // AmountSelectedListener, and the note text.
          fragment.saveTask((String) fragment.roomText.getTag(), (String) fragment.nameText.getTag(),
                  fragment.noteInput.getEditText().getText().toString());
          fragment.startTimer();
          break;
        }
        // Finish state: the button goes back to start and the duration text takes the clock's
        // current reading.
        fragment.startButton.setTag(fragment.startTag);
        fragment.startButton.setText(App.getLocalizedText(R.string.staff_page_text_start_button));
        fragment.startButton.setSelected(false);
        fragment.durationText.setText(fragment.clockText.getText());
        // 0 means this fragment holds no task id yet, so the id kept in App is used instead.
        if (fragment.currentTask == 0) {
          fragment.currentTask = App.getEmployeeCurrentTask();
        }
        fragment.startTask(fragment.currentTask);
        fragment.stopTimer();
        break;
      case R.id.staff_main_tab_room_layout:
        // With no room names, the click does nothing.
        if (!fragment.roomNames.isEmpty())
        {
          final CommentListDialog dialog = new CommentListDialog(fragment.getActivity());
          dialog.setTitle(fragment.roomLabel.getText().toString());
          dialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
          {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id)
            {
              // One position indexes both the dialog's list and rooms, so roomNames must list the
              // rooms in the same order.
              fragment.roomText.setText((String) dialog.getAdapter().getItem(position));
              if (fragment.rooms != null) {
                fragment.roomText.setTag(fragment.rooms.get(position).getId());
              }
              dialog.dismiss();
            }
          });
          dialog.showList(fragment.roomNames);
          dialog.show();
        }
        break;
      case R.id.staff_main_tab_toggle_comment_layout:
        // The check box and the comment area flip together, so a checked box always goes with a
        // visible area.
        if (fragment.commentCheck.isChecked())
        {
          fragment.commentCheck.setChecked(false);
          fragment.commentLayout.setVisibility(View.GONE);
          break;
        }
        fragment.commentCheck.setChecked(true);
        fragment.commentLayout.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }
}
