/*
 * Opens a picker for the room count of a RoomReservationFragment and resizes its
 * bookingSettings.roomList to the number the callback receives. The fragment then refreshes its
 * rooms and the picker is dismissed.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.util.Log;
import android.view.View;

import com.fenlevex.data.stay.Summary;
import com.sleepbot.datetimepicker.time.RadialNumberPickerLayout;

class RoomCountClickListener
  implements View.OnClickListener
{
  final RoomReservationFragment fragment;
  
  RoomCountClickListener(RoomReservationFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    final com.sleepbot.datetimepicker.time.c_2 picker = new com.sleepbot.datetimepicker.time.c_2();
    picker.a(1);
    picker.a(true);
    picker.a(new com.sleepbot.datetimepicker.time.f()
    {
      public void a(RadialNumberPickerLayout layout, int number)
      {
        // Growing appends Summary.createDefault() rooms for the difference, so 2 rooms with 4
        // picked adds 2. Shrinking keeps the first number rooms through subList. A number of 0 or
        // less leaves the list unchanged.
        if ((number > RoomCountClickListener.this.fragment.bookingSettings.roomList.size()) && (number > 0))
        {
          int addedCount = number - RoomCountClickListener.this.fragment.bookingSettings.roomList.size();
          Log.d("mylog654", "addedCount=" + addedCount);
          Log.d("mylog654", "number=" + number);
          Log.d("mylog654", "bookingSettings.roomList.size()r=" + RoomCountClickListener.this.fragment.bookingSettings.roomList.size());
          for (int j = 0; j < addedCount; j++)
          {
            Log.d("mylog654", " for(int i==" + j);
            RoomCountClickListener.this.fragment.bookingSettings.roomList.add(Summary.createDefault());
          }
        }
        if ((number < RoomCountClickListener.this.fragment.bookingSettings.roomList.size()) && (number > 0)) {
          RoomCountClickListener.this.fragment.bookingSettings.roomList = RoomCountClickListener.this.fragment.bookingSettings.roomList.subList(0, number);
        }
        RoomCountClickListener.this.fragment.refreshRooms();
        picker.dismiss();
      }
    });
    // The current count is passed to the picker only when the count text is non-empty.
    if (!this.fragment.roomsCountText.getText().toString().equals("")) {
      picker.a(Integer.parseInt(this.fragment.roomsCountText.getText().toString()));
    }
    picker.show(this.fragment.getChildFragmentManager(), "dialog1111");
  }
}
