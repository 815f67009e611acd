package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.api.rest.request.ApiRequest;
import com.fenlevex.common.AppUtils;

class UClosure4
  implements android.view.View.OnClickListener
{

    final CatalogFragment fragment;

    UClosure4(CatalogFragment catalogfragment)
    {
        fragment = catalogfragment;
    }

    @Override
    public void onClick(View view)
    {
        if (!App.isLoggedIn())
        {
            if (!App.isLoggedIn())
            {
                AppUtils.showConfirmDialog(fragment.getActivity(), null, new UClosure4LoginClick(this));
            }
        } else
        {
            UClosure4Response callback = new UClosure4Response(this);
            ApiRequest request = new ApiRequest();
            request.setCallback(callback);
            App.getApiClient().execute(request);
        }
    }
}
