package com.fenlevex;

import android.view.View;

import com.fenlevex.fragments.crop.DateSelectFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTestBase {

    /** The profile page shows what `profile` returns; picking a new birthday saves it, and `profile` then returns it. */
    @Test
    public void editBirthday() throws Exception {
        logIn("guest@harbor.example", "guest123");
        open("Profile");
        waitFor(() -> texts(top().getView()).contains("12.04.1990"));
        assertTrue(texts(top().getView()).containsAll(java.util.Arrays.asList("Anna", "Silva", "+351 910 000 003")));

        settle();
        top().getView().findViewWithTag("BIRTHDAY").performClick();
        waitFor(() -> top() instanceof DateSelectFragment && top().getView() != null);
        View picker = top().getView();
        picker.findViewById(R.id.select_date_current_day_layout).performClick();
        picker.findViewById(R.id.select_date_ok).performClick();
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        waitFor(() -> call("profile", "").contains(today));
    }

    /** A list dialog (the profile quiz's answers) shows again after it was closed. */
    @Test
    public void listDialogShowsAgain() throws Exception {
        com.fenlevex.common.dialog.CommentListDialog dialog = new com.fenlevex.common.dialog.CommentListDialog(startApp());
        dialog.display();
        dialog.dismiss();
        dialog.display();
        assertTrue(dialog.dialog.isShowing());
    }
}
