/*
 * Fetches the default main menu with only the common parameters and turns the response into info
 * blocks through InfoBlockParser.parseBlocks with the flag false.
 */
package com.fenlevex.api;

import com.analytics.core.events.Analytics;
import com.analytics.core.events.TimingEvent;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;

import java.util.List;

public class MainMenuRequest extends TypedApiRequest<List<InfoBlock>> {

    public MainMenuRequest() {
        requestType = RequestType.APIRequestTypeHotelInfoBlocks;
        url = "main_menu_default";
        key = "com.fenlevex.api..main_menu_default";
        params = ApiClient.commonParams();
    }

    @Override
    public List<InfoBlock> parse(Object data) {
        // The timing covers only block parsing and is logged under the request key, so menu parse
        // cost can be compared with other requests.
        long time = System.currentTimeMillis();
        List<InfoBlock> infoBlocks = InfoBlockParser.parseBlocks(data, false);
        time = System.currentTimeMillis() - time;
        Analytics.getInstance().logEvent(new TimingEvent("API PARSE IN MILLISECOND").putAttribute(key, time));
        return infoBlocks;
    }
}
