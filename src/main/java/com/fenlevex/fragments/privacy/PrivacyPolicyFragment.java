/*
 * Shows a fixed privacy policy page. createContentView inflates the layout and sets up the
 * toolbar, whose back arrow calls dispatchBack, and setupViews then fills the text view with the
 * HTML built by inflateContent.
 */
package com.fenlevex.fragments.privacy;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

public class PrivacyPolicyFragment extends PageContainerFragment {

    /**
     * Holds the inflated page layout, which createContentView also returns.
     */
    View rootView;

    /**
     * The superclass is called first. Inflating with a null parent means no layout params from
     * parentView are applied to the page root.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parentView,
                                     Bundle savedViewState) {
        super.createContentView(inflater, parentView, savedViewState);
        rootView = View.inflate(getActivity(), R.layout.fragment_page_privacy_police, null);
        // The toolbar comes from this page's own layout, so its icon, back handler and title are
        // set here.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });
        // The title comes from localized strings, while the policy body below is fixed English
        // text.
        toolbar.setTitle(App.getLocalizedText(R.string.privacy_policy_title));
        return rootView;
    }

    /**
     * Looks the text view up inside contentView and sets the parsed policy on it.
     */
    @Override
    protected void setupViews(View contentView, LayoutInflater inflater, ViewGroup parent, Bundle savedViewState) {
        super.setupViews(contentView, inflater, parent, savedViewState);
        TextView text = (TextView) contentView.findViewById(R.id.privacyPolicyText);
        text.setText(inflateContent());

    }

    /**
     * Joins the policy as HTML, one paragraph tag per heading or clause, and parses it with
     * Html.fromHtml into a Spanned, in which the contact anchor becomes a link span.
     */
    public Spanned inflateContent() {
        // Newlines and indentation inside the string are whitespace to the HTML parser, so the
        // visible breaks come only from the paragraph tags.
        String string = "<p>\n" +
                "    Privacy Policy\n" +
                "</p>\n" +
                "<p>\n" +
                "    1. WHAT THIS PRIVACY POLICY COVERS\n" +
                "</p>\n" +
                "<p>\n" +
                "    1.1 This Privacy Policy explains how Staylink (“we”, “us”, “our” or “the Company” or “Staylink”) collects, uses and shares your “Personal Information”\n" +
                "    – information that identifies, relates to, describes or is capable of being associated with you as a particular individual, such as your name, address,\n" +
                "    email address or telephone number – and other data through your use of any of Staylink’s Web sites, services, application programming interfaces (“APIs”)\n" +
                "    or software (collectively, the “Staylink Platform”).\n" +
                "</p>\n" +
                "<p>\n" +
                "    1.2 This Privacy Policy does not apply to the practices of companies that Staylink does not own, manage or control or to Independent Contractors who\n" +
                "    Staylink does not directly employ or directly manage.\n" +
                "</p>\n" +
                "<p>\n" +
                "    1.3 Your use of the Staylink Platform is subject to this Privacy Policy in effect at the time of your use. Staylink reserves the right to update and\n" +
                "    change this Privacy Policy from time to time without notice or acceptance by you, so please check this page frequently for updates and changes. However,\n" +
                "    changes made to this Privacy Policy will not apply to you to the extent that (i) the changes concern matters which are the subject of an actual dispute\n" +
                "    between you and Staylink as of the date the changes take effect and (ii) Staylink has actual notice of the dispute as of the date the changes take\n" +
                "    effect.\n" +
                "</p>\n" +
                "<p>\n" +
                "    1.4 This Privacy Policy shall cover and extend to all information inputted and shared by the hotels, including its representatives and/or employees, in\n" +
                "    creating the App and/or to guests who have downloaded the App and wish to share any information through Staylink.\n" +
                "</p>\n" +
                "<p>\n" +
                "    2. COLLECTION OF PERSONAL INFORMATION\n" +
                "</p>\n" +
                "<p>\n" +
                "    2.1 When you register for the Staylink Platform, we ask for information including but not limited to your full name, company name or affiliation, email\n" +
                "    address and telephone number.\n" +
                "</p>\n" +
                "<p>\n" +
                "    2.2 Staylink collects the email addresses of people who communicate with Staylink via email, create accounts, download the Services, and/or post\n" +
                "    topics.\n" +
                "</p>\n" +
                "<p>\n" +
                "    2.3 Staylink may also collect Personal Information volunteered by users (such as through posts, survey information and/or site registrations). When you\n" +
                "    post content on or through the Staylink Platform, please keep in mind that any Personal Information you post may be viewed by others.\n" +
                "</p>\n" +
                "<p>\n" +
                "    2.4 Staylink may collect billing and account information for credit cards, payment cards or other payment systems from clients of paid versions of the\n" +
                "    Staylink Platform and share this information with Staylink’s billing and payment processor(s). Staylink does not store credit card or payment card\n" +
                "    numbers after they have been forwarded to its billing and payment processor(s).\n" +
                "</p>\n" +
                "<p>\n" +
                "    2.5 Staylink may collect information about your transactions with us and/or with our business partners and/or resellers at our discretion. This\n" +
                "    information might include information necessary to process payments, such as billing information and your credit card number.\n" +
                "</p>\n" +
                "<p>\n" +
                "    2.6 Staylink may receive information about you from our business partners with which you have an account, service relationship or transaction history.\n" +
                "</p>\n" +
                "<p>\n" +
                "    2.7 Staylink may obtain information about you from service providers engaged in the business of marketing data.\n" +
                "</p>\n" +
                "<p>\n" +
                "    2.8 Staylink may receive Personal Information from third parties when you authorize such third parties to authenticate or identify you to Staylink or\n" +
                "    sign in to the Staylink Platform using credentials from a third party service.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3. USE OF PERSONAL INFORMATION\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.1 Staylink uses Personal Information it collects for the following general purposes: products and services provision, billing, identification and\n" +
                "    authentication, services improvement, contact, research, analytics and reporting.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.2 To receive optional email messages such as newsletters, you will be required to provide us with your email address. In addition to these optional email\n" +
                "    messages, Staylink may contact you via any email address you provide to us with transactional or relationship messages such as account status messages,\n" +
                "    security updates or notifications of changes in the terms of your account or the Staylink Platform. These types of transactional or relationship email\n" +
                "    messages are not optional.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.3 Staylink may automatically receive and record information on our server logs from your browser, including your IP address, cookies and the pages you\n" +
                "    request. This information may be used for various purposes, including to:\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.3.1 Diagnose and prevent service or technology problems reported by our users or engineers that are associated with the IP addresses controlled by a\n" +
                "    specific web company or ISP.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.3.2 Estimate the total number of users visiting the Staylink Platform from specific geographical regions.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.3.3 Help determine which users have access privileges to certain content, services or resources that we offer.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.3.4 Estimate and report our total audience size and traffic.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.3.5 Conduct research to improve the Staylink Platform.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.3.6 Help combat fraud and abuse.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.3.7 Provide analytics and reporting.\n" +
                "</p>\n" +
                "<p>\n" +
                "    3.4 Staylink may combine information about you in our possession with information we obtain from business partners or others.\n" +
                "</p>\n" +
                "<p>\n" +
                "    4. SHARING OF PERSONAL INFORMATION\n" +
                "</p>\n" +
                "<p>\n" +
                "    4.1 Staylink does not share Personal Information collected from your use of the Staylink Platform with others, except as described in this Privacy\n" +
                "    Policy.\n" +
                "</p>\n" +
                "<p>\n" +
                "    4.2 Staylink may share your Personal Information when you have authorized Staylink to do so, when it is necessary to complete a transaction, to operate\n" +
                "    or improve the Staylink Platform or to take some action that you have asked us to do.\n" +
                "</p>\n" +
                "<p>\n" +
                "    4.3 Staylink may share your email address with companies that are clients, partners, resellers of the Staylink Platform when you authorize Staylink\n" +
                "    to do so. How such companies use your email address is subject to those companies’ own privacy policies, not this Privacy Policy.\n" +
                "</p>\n" +
                "<p>\n" +
                "    4.4 Staylink may share Personal Information under the following circumstances:\n" +
                "</p>\n" +
                "<p>\n" +
                "    4.4.1 In the course of operating our business, it may be necessary or appropriate for us to provide access to your Personal Information to others such as\n" +
                "    our service providers, contractors and select vendors so that we can operate the Staylink Platform and our business. Where practical, we seek to obtain\n" +
                "    confidentiality agreements that are consistent with this Privacy Policy and limit others’ use or disclosure of this Personal Information.\n" +
                "</p>\n" +
                "<p>\n" +
                "    4.4.2 We may share your Personal Information to respond to subpoenas, court orders, or legal process, to establish or exercise our legal rights, to defend\n" +
                "    against legal claims or in such circumstances where, in our judgment, disclosure is required or appropriate.\n" +
                "</p>\n" +
                "<p>\n" +
                "    4.4.3 We may share your Personal Information if we believe it is necessary in order to investigate, prevent or take action regarding illegal activities,\n" +
                "    suspected fraud, situations involving potential threats to the physical safety of any person, violations of our various terms of service or as otherwise\n" +
                "    required by law.\n" +
                "</p>\n" +
                "<p>\n" +
                "    4.4.4 As we continue to develop our business, we may sell all or part of our business. In such transactions, Personal Information collected from users is\n" +
                "    generally one of the business assets that will be transferred. The transferred Personal Information will remain subject to this Privacy Policy or\n" +
                "    subsequent policies to which you have consented.\n" +
                "</p>\n" +
                "<p>\n" +
                "    5. COOKIES\n" +
                "</p>\n" +
                "<p>\n" +
                "    5.1 A “cookie” is a small amount of data, which typically includes an anonymous unique identifier, that is sent to your browser and stored on your\n" +
                "    computer’s hard drive when you view a Web page, an advertisement, a video or other types of content. You can configure your browser to accept all cookies,\n" +
                "    reject all cookies or notify you when a cookie is set. If you reject all cookies, or specifically reject cookies set by Staylink, you may not be able to\n" +
                "    take full advantage of features of the Staylink Platform that require you to be signed in to your account or otherwise identify yourself.\n" +
                "</p>\n" +
                "<p>\n" +
                "    5.2 Staylink uses cookies for a number of purposes, including to:\n" +
                "</p>\n" +
                "<p>\n" +
                "    5.2.1 Identify you as an account holder.\n" +
                "</p>\n" +
                "<p>\n" +
                "    5.2.2 Require you to re-enter your password after a certain period of time has elapsed to protect you against others accidentally accessing your account\n" +
                "    contents.\n" +
                "</p>\n" +
                "<p>\n" +
                "    5.2.3 Keep track of preferences you specify while you are using Staylink’s Sites, Services and Software.\n" +
                "</p>\n" +
                "<p>\n" +
                "    5.2.4 Estimate and report our total audience size and traffic.\n" +
                "</p>\n" +
                "<p>\n" +
                "    5.2.5 Conduct research to improve the Staylink Platform.\n" +
                "</p>\n" +
                "<p>\n" +
                "    5.3 Staylink’s vendors, service providers and business partners may set and access their own cookies on and through the Staylink Platform. How other\n" +
                "    companies use their own cookies and the information they gather is subject to those companies’ own privacy policies, not this Privacy Policy.\n" +
                "</p>\n" +
                "<p>\n" +
                "    6. INFORMATION RELATING TO CHILDREN\n" +
                "</p>\n" +
                "<p>\n" +
                "    6.1 We do not knowingly collect or solicit Personal Information from children under the age of majority or knowingly allow children under the age of\n" +
                "    majority to register for the Staylink Platform. If you are under the age of majority, do not register or attempt to register for any of the Staylink\n" +
                "    Platform or send any information about yourself to us. No one under the age of majority may provide any Personal Information to, on or through the\n" +
                "    Staylink Platform.\n" +
                "</p>\n" +
                "<p>\n" +
                "    6.2 If we learn that we have collected or been sent Personal Information from a child under the age of majority, we will delete that Personal Information\n" +
                "    as soon as reasonably practical. If you believe that we might have collected or been sent Personal Information from a child under the age of majority,\n" +
                "    please contact our Support team.\n" +
                "</p>\n" +
                "<p>\n" +
                "    7. DATA WE COLLECT OTHER THAN PERSONAL INFORMATION\n" +
                "</p>\n" +
                "<p>\n" +
                "    7.1 In addition to Personal Information, we collect data on your use and interaction with the Staylink Platform. Data which we obtain about you, other\n" +
                "    than Personal Information, is the exclusive property of Staylink and may be used by Staylink in any manner permitted by applicable laws.\n" +
                "</p>\n" +
                "<p>\n" +
                "    8. RETENTION OF PERSONAL INFORMATION AND OTHER DATA\n" +
                "</p>\n" +
                "<p>\n" +
                "    8.1 Staylink reserves the right to retain your Personal Information, other data collected about you and content you submit to or through the Staylink\n" +
                "    Platform to the extent required by applicable laws, rules and regulations and as reasonably necessary to protect our legal interests and operate our\n" +
                "    business.\n" +
                "</p>\n" +
                "<p>\n" +
                "    9. DATA TRANSMISSION AND STORAGE\n" +
                "</p>\n" +
                "<p>\n" +
                "    9.1 No data transmission over the Internet can be guaranteed to be 100% secure. Consequently, we cannot ensure or warrant the security of any information\n" +
                "    you transmit to us and you do so at your own risk.\n" +
                "</p>\n" +
                "<p>\n" +
                "    9.2 Staylink may use third party vendors and/or hosting partners to provide the necessary hardware, software, networking, storage, and related technology\n" +
                "    required to run the Staylink Platform. Where practical, we seek to obtain confidentiality agreements that are consistent with this Privacy Policy and\n" +
                "    that limit others’ use or disclosure of your Personal Information.\n" +
                "</p>\n" +
                "<p>\n" +
                "    10. INTERNATIONAL USE\n" +
                "</p>\n" +
                "<p>\n" +
                "    10.1 The Staylink Platform is hosted in the United States. If you use the Staylink Platform from outside of the United States, you acknowledge that you\n" +
                "    are voluntarily transferring information (potentially including Personal Information) to the United States and agree that Staylink’s collection, use,\n" +
                "    storage and sharing of your information is exclusively subject to the laws of the United States, not of the jurisdiction in which you are located.\n" +
                "</p>\n" +
                "<p>\n" +
                "    11. QUESTIONS\n" +
                "</p>\n" +
                "<p>\n" +
                "    11.1 Any questions about this Privacy Policy should be addressed to <a href=\"mailto:legal@staylink.example\">legal@staylink.example</a>.\n" +
                "</p>\n" +
                "<p>\n" +
                "    12. UPDATED LAST\n" +
                "</p>\n" +
                "<p>\n" +
                "    12.1 Last updated February, 2016\n" +
                "</p>\n" +
                "</div>";
        // The parsed result is rebuilt on each call, because nothing caches it.
        return Html.fromHtml(string);
    }
}
