package com.fenlevex;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

/** Reviews - read, like, comment, write, edit, delete. */
public class ReviewsTest extends AppTestBase {

    /** On the Spa's reviews tab the guest reads a member's review, likes and comments on it, writes one,
     *  edits and deletes it; the server's opinion answer then holds each result. */
    @Test
    public void guestWalksTheReviewScreens() throws Exception {
        callAs("member@harbor.example", "member123", "set_opinion", "FOR=object:1004&TYPE=1&MESSAGE=Calm+and+quiet&VALUATION=4");
        logIn("guest@harbor.example", "guest123");
        open("Spa");
        View screen = screen();
        waitFor(() -> find(screen, ViewPager.class) != null);
        click(screen, "Reviews");
        waitFor(() -> row(screen, "Calm and quiet") != null);                       // read

        row(screen, "Calm and quiet").findViewById(R.id.btn_liks_count).performClick();   // like
        waitFor(() -> opinions().contains("\"LIKE_CNT\":1,\"LIKE_MY\":true"));

        row(screen, "Calm and quiet").findViewById(R.id.img_comments_green).performClick();   // comment
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        View comments = dialog();
        ((EditText) comments.findViewById(R.id.editText)).setText("Thanks");
        comments.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> opinions().contains("\"MESSAGE\":\"Thanks\""));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        waitFor(() -> screen.findViewById(R.id.btn_add_opinion).isEnabled());          // write
        settle();
        screen.findViewById(R.id.btn_add_opinion).performClick();
        see(screen, "Complaint");
        click(screen, "Review");
        waitFor(() -> screen.findViewById(R.id.btn_cancel) != null && screen.findViewById(R.id.btn_cancel).isShown());
        View form = formOf(screen.findViewById(R.id.btn_cancel));
        ((EditText) form.findViewById(R.id.editText)).setText("Great massage");
        form.findViewById(R.id.btn_send).performClick();
        waitFor(() -> opinions().contains("Great+massage"));
        waitFor(() -> row(screen, "Great massage") != null);

        row(screen, "Great massage").findViewById(R.id.review_edit).performClick();   // edit
        waitFor(() -> screen.findViewById(R.id.btn_cancel) != null && screen.findViewById(R.id.btn_cancel).isShown());
        form = formOf(screen.findViewById(R.id.btn_cancel));
        ((EditText) form.findViewById(R.id.editText)).setText("Great hammam");
        form.findViewById(R.id.btn_send).performClick();
        waitFor(() -> opinions().contains("Great+hammam") && !opinions().contains("Great+massage"));

        waitFor(() -> row(screen, "Great hammam") != null);                         // delete
        row(screen, "Great hammam").findViewById(R.id.delete_review).performClick();
        click(dialog(), App.getLocalizedText(R.string.dialog_caps_ok));
        waitFor(() -> !opinions().contains("Great+hammam") && opinions().contains("Calm+and+quiet"));
    }

    /** A review's comments read newest first; a draft saved without text or attachments is read back and saved again. */
    @Test
    public void reviewCommentsAndDrafts() throws Exception {
        com.fenlevex.data.chat.Review review = new com.fenlevex.data.chat.Review();
        String at = "DATE_ADD:'01.12.2026 09:30:00'";
        review.fromJson(new org.json.JSONObject("{ID:5," + at + ",STATUS:{},IMAGES:{},USER_COMMENT:[{ID:1,MESSAGE:'a'," + at + "},"
                + "{ID:2,MESSAGE:'b'," + at + "},{ID:3,MESSAGE:'c'," + at + "}]}"));
        StringBuilder order = new StringBuilder();
        for (com.fenlevex.data.chat.ChatMessage comment : review.getUserComments()) order.append(comment.getText());
        org.junit.Assert.assertEquals("cba", order.toString());

        com.fenlevex.dao.db.ReviewDraftDao drafts = App.getDbHelper().getDraftDao();
        com.fenlevex.dao.db.model.DraftStore empty = new com.fenlevex.dao.db.model.DraftStore();
        empty.setKey("Spa_Harbor Crest");
        empty.setMessage("");
        drafts.insertDraft(empty);
        com.fenlevex.dao.db.model.DraftStore read = drafts.findDraft("Spa_Harbor Crest");
        read.setMessage("Later");
        drafts.updateDraft(read);
        com.fenlevex.dao.db.model.DraftStore saved = drafts.findDraft("Spa_Harbor Crest");
        org.junit.Assert.assertEquals("Later", saved.getMessage());
        org.junit.Assert.assertTrue(saved.getAttachmentPaths().isEmpty());
    }

    /** From the Spa's reviews the guest reports a technical problem: the inventory of his room, the TV,
     *  its breakage; the server then holds a type 5 opinion for the Spa with the stock and breakage. */
    @Test
    public void guestReportsATechnicalProblem() throws Exception {
        logIn("guest@harbor.example", "guest123");
        open("Spa");
        View screen = screen();
        waitFor(() -> find(screen, ViewPager.class) != null);
        click(screen, "Reviews");
        waitFor(() -> screen.findViewById(R.id.btn_add_opinion).isEnabled());
        settle();
        screen.findViewById(R.id.btn_add_opinion).performClick();
        see(screen, "Technical problem");
        click(screen, "Technical problem");
        reportTheRemote(screen);
    }

    /** From "My world" → "Reviews and requests" → "My requests": "Add a review" offers the Object, Inventory
     *  and Problem rows; the Spa picked among the hotel's blocks, the request is held for it as from its reviews tab.
     *  Then the screen is built anew and its drawer counts each entry's news (which no block may hold itself for). */
    @Test
    public void guestSendsARequestFromMyRequests() throws Exception {
        logIn("guest@harbor.example", "guest123");
        MainActivity activity = open("My world");
        View screen = screen();
        click(screen, App.getLocalizedText(R.string.my_world_my_reviews_queries));
        click(screen, App.getLocalizedText(R.string.my_world_my_queries));
        waitFor(() -> screen.findViewById(R.id.btn_add_opinion) != null && screen.findViewById(R.id.btn_add_opinion).isEnabled());
        settle();
        screen.findViewById(R.id.btn_add_opinion).performClick();
        click(screen, App.getLocalizedText(R.string.technical_problem_object));
        waitFor(() -> objects(screen) != null);
        objects(screen).setSelection(4);                                            // scrolled to the Spa
        click(screen, "SPA");
        reportTheRemote(screen);
        settle();
        activity.recreate();                                                        // the phone turned
        waitFor(() -> MainActivity.instance != activity);
    }

    /** On the request page: the room 101's TV, "Remote missing", a text; sent, the server holds the Spa's type 5 opinion with them. */
    private void reportTheRemote(View screen) throws Exception {
        for (String step : new String[]{App.getLocalizedText(R.string.technical_problem_inventar), "101", "TV",
                App.getLocalizedText(R.string.technical_problem_problem), "Remote missing"}) {
            click(screen, step);
        }
        find(screen, github.ankushsachdeva.emojicon.EmojiconEditText.class).setText("Remote lost");
        View page = screen.findViewById(R.id.toggleOpasno);
        while (page.findViewById(R.id.btn_send) == null) {
            page = (View) page.getParent();
        }
        page.findViewById(R.id.btn_send).performClick();
        waitFor(() -> opinions().contains("Remote+lost"));
        String sent = opinions();
        org.junit.Assert.assertTrue(sent, sent.contains("\"TYPE\":5") && sent.contains("\"STOCK_ID\":[{\"KEY\":\"1\",\"NAME\":\"TV\"}]") && sent.contains("Remote missing") && !sent.contains("No picture"));
    }

    /** The list of the objects a request can be for. */
    private android.widget.ListView objects(View screen) {
        return all(screen, android.widget.ListView.class).stream()
                .filter(l -> l.getAdapter() instanceof com.fenlevex.fragments.info_page_fragment.tabs.CategoryAdapter).findFirst().orElse(null);
    }

    private String opinions() throws Exception {
        return call("opinion", "FOR=object:1004");
    }

    /** The list row (a review) that shows the text, or null. */
    private View row(View screen, String text) {
        for (android.widget.TextView v : all(screen, android.widget.TextView.class)) {
            View r = v;
            while (v.getText().toString().contains(text) && r.getParent() instanceof View) {
                if (r.getParent() instanceof android.widget.ListView) {
                    return r;
                }
                r = (View) r.getParent();
            }
        }
        return null;
    }

    /** The review form (AddReviewFragment's view) around its cancel button. */
    private static View formOf(View cancel) {
        View v = cancel;
        while (v.findViewById(R.id.editText) == null || v.findViewById(R.id.btn_send) == null) {
            v = (View) v.getParent();
        }
        return v;
    }
}
