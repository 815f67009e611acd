/*
 * Runs a settings screen where the signed-in user changes their password. setupViews finds and
 * labels the views, shows the account name, and binds each of the three password fields to its
 * show/hide toggle. The Save button, or Enter in the last field, calls submitPasswordChange, which
 * checks the two new entries, sends a PasswordChangeRequest through the app's API client and shows
 * a toast with the result. Back navigation, from the toolbar arrow or through the activity's back
 * handler, leads to dispatchBack; the fragment registers itself as that handler in onAttach and
 * clears it in onDetach.
 */
package com.fenlevex.fragments.settings.system;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.PasswordChangeRequest;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.activation.TopDownAlertFragment;

/**
 * Each view field is assigned in setupViews, so the listeners and submitPasswordChange depend on
 * that method having run first.
 */
public class ChangePasswordFragment extends PageContainerFragment implements BackPressInterceptor {
    private TextView emailView;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText newPassword2Edit;
    private ToggleButton oldPasswordToggle;
    private ToggleButton newPasswordToggle;
    private ToggleButton newPassword2Toggle;
    private CheckBox quitAllDevices;
    private Button saveButton;
    private RelativeLayout oldPasswordLayout;
    private RelativeLayout newPasswordLayout;
    private RelativeLayout newPassword2Layout;
    private Toolbar toolbar42;

    @Override
    protected View createContentView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_password_fragment, parent, false);
    }

    @Override
    protected void setupViews(
            View view,
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        // The navigation arrow goes through inflateContent, so it takes the same back path the
        // activity uses when it calls this fragment as its back handler.
        toolbar42 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        toolbar42.setTitle(App.getLocalizedText(R.string.change_pass));
        toolbar42.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar42.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inflateContent();
            }
        });

        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        ((TextView)view.findViewById(R.id.pagefragment_title)).setText(App.getLocalizedText(R.string.change_pass));

        ((TextView)view.findViewById(R.id.change_pass_for)).setText(App.getLocalizedText(R.string.change_pass_for));

        emailView = (TextView)view.findViewById(R.id.email);
        User2 me = App.getUser2();
        // The fixed address is shown only when there is no current user or the user's auth name is
        // null.
        String email = "sample@box.com";
        if (me != null && me.getAuthName() != null) {
            email = me.getAuthName();
        }
        emailView.setText(email);

        oldPasswordLayout = (RelativeLayout)view.findViewById(R.id.old_pasword_layout);
        newPasswordLayout = (RelativeLayout)view.findViewById(R.id.new_password_layout);
        newPassword2Layout = (RelativeLayout)view.findViewById(R.id.new_password2_layout);

        oldPasswordEdit = (EditText)view.findViewById(R.id.old_password_edit_text);
        newPasswordEdit = (EditText)view.findViewById(R.id.new_password_edit_text);
        newPassword2Edit = (EditText)view.findViewById(R.id.new_password2_edit_text);

        oldPasswordEdit.setHint(App.getLocalizedText(R.string.old_password_hint));
        newPasswordEdit.setHint(App.getLocalizedText(R.string.new_password1_hint));
        newPassword2Edit.setHint( App.getLocalizedText(R.string.new_password2_hint));

        oldPasswordToggle = (ToggleButton)view.findViewById(R.id.old_password_toggle_button);
        newPasswordToggle = (ToggleButton)view.findViewById(R.id.new_password_toggle_button);
        newPassword2Toggle = (ToggleButton)view.findViewById(R.id.new_password2_toggle_button);

        quitAllDevices = (CheckBox)view.findViewById(R.id.quit_all_devices);
        quitAllDevices.setText(App.getLocalizedText(R.string.quit_all_devices));

        saveButton = (Button)view.findViewById(R.id.button_save);
        saveButton.setText(App.getLocalizedText(R.string.pagefragment_profile_save));


        // Each call ties a field to its own container and toggle, so a touch or toggle changes
        // only that row; these calls need the lookups above to have filled the fields.
        bindPasswordField(oldPasswordLayout, oldPasswordEdit, oldPasswordToggle);
        bindPasswordField(newPasswordLayout, newPasswordEdit, newPasswordToggle);
        bindPasswordField(newPassword2Layout, newPassword2Edit, newPassword2Toggle);

        oldPasswordEdit.setOnKeyListener(new FocusOnEnterListener(newPasswordEdit));
        newPasswordEdit.setOnKeyListener(new FocusOnEnterListener(newPassword2Edit));
        // The key code is checked without looking at the action, and returning false lets the
        // EditText still handle the key normally.
        newPassword2Edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int key, KeyEvent e) {
                if (key == KeyEvent.KEYCODE_ENTER) {
                    submitPasswordChange();
                }
                return false;
            }
        });

        // Save and Enter in the last field share one submit path, so both go through the same
        // checks.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPasswordChange();
            }
        });
    }

    @Override
    public void dispatchBack() {
        super.dispatchBack();
    }

    @Override
    public boolean inflateContent() {
        dispatchBack();
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        // Registers this fragment with the activity as its back handler; the string passed
        // alongside is a label and has no effect on this code.
        super.onAttach(activity);
        ((BaseActivity) activity).setBackHandler(this, "ChangePassword onAtach");
    }

    @Override
    public void onDetach() {
        // Clears the handler registered in onAttach so the activity no longer holds this fragment
        // after it leaves.
        super.onDetach();
        ((BaseActivity) getActivity()).setBackHandler(null, "ChangePassword onDetach");
    }

    /**
     * Sets up one password row. A touch makes the field focusable again, gives its container the
     * placeholder background and asks for the soft keyboard. The toggle switches between masked
     * and plain text.
     */
    private void bindPasswordField(final RelativeLayout layout, final EditText text, final ToggleButton button) {
        text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //reset focus
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                layout.setBackgroundResource(R.drawable.email_phone_placeholder);
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
                // Returning false leaves the touch to the EditText, so focus and cursor placement
                // still happen as usual.
                return false;
            }
        });
        // Every field starts masked, which matches a toggle that begins unchecked.
        text.setTransformationMethod(PasswordTransformationMethod.getInstance());
        text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked state decides the mode. Checked sets the visible-password input type
                // and removes the transformation so the characters show. Unchecked restores both
                // the password type and the masking.
                if (button.isChecked()) {
                    // show
                    text.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    text.setTransformationMethod(null);
                } else {
                    // hide
                    text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // keep the cursor at the end of the text
                text.setSelection(text.getText().length());
            }
        });
    }

    /**
     * The checks run in order and the first one that fails shows a top-down alert and stops. For
     * example, empty and "abc" gives the not-entered alert, while "abc" and "abd" gives the
     * mismatch alert. The old password is not checked here and is sent as typed, even when empty.
     */
    final void submitPasswordChange() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword1 = newPasswordEdit.getText().toString();
        String newPassword2 = newPassword2Edit.getText().toString();

        if (newPassword1.isEmpty() || newPassword2.isEmpty()) {
            TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.new_passwords_not_entered));
            return;
        }

        if (!newPassword1.equals(newPassword2)) {
            TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.new_passwords_mismatch));
            return;
        }

        // Both new entries go to the request constructor, which by this point are equal. The old
        // password is added separately under the OLD_PASSWORD parameter key.
        PasswordChangeRequest request = new PasswordChangeRequest(newPassword1, newPassword2);
        request.getParams().put("OLD_PASSWORD", oldPassword);
        request.setCallback(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(TypedApiRequest<Boolean> request, Boolean result) {
                // A true result shows the success toast and false shows the failure toast. A
                // transport or server error goes to onError and shows the same failure toast.
                if (result) {
                    Toast.makeText(getActivity(), App.getLocalizedText(R.string.password_change_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), App.getLocalizedText(R.string.password_change_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(TypedApiRequest<Boolean> failedRequest) {
                Toast.makeText(getActivity(), App.getLocalizedText(R.string.password_change_fail), Toast.LENGTH_SHORT).show();
            }
        });
        // The outcome comes back only through the callback set above; this method returns without
        // waiting for it.
        App.getApiClient().execute(request);
    }
}
