package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.DialogInterface;

import com.fenlevex.fragments.activation.LoginFragment;

class UClosure4LoginClick
  implements android.content.DialogInterface.OnClickListener
{

    final UClosure4 parent;

    UClosure4LoginClick(UClosure4 closure)
    {
        parent = closure;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        LoginFragment loginfragment = new LoginFragment();
        loginfragment.setCallback(new UClosure4Activated(this));
        loginfragment.setSocialVisible(false);
        parent.fragment.getNavigator().showFragment(loginfragment, true, true);
    }
}
