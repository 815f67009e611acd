package com.fenlevex.api.requests.marketing;

/** The name the discount screens use for GetMyMarketingRequest (marketing_get_my). */
public class ApiRequest extends GetMyMarketingRequest {
}
