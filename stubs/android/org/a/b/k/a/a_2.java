// Stand-in for Smack 4.1 DelayInformation (ProGuard org.a.b.k.a.a_2; XEP-0203): a real DelayInformation.
package org.a.b.k.a;

import java.util.Date;

import org.jivesoftware.smackx.delay.packet.DelayInformation;

public class a_2 extends DelayInformation {
    public a_2(Date stamp) {
        super(stamp);
    }

    public a_2(DelayInformation delay) {
        super(delay.getStamp(), delay.getFrom(), delay.getReason());
    }

    /** getStamp */
    public Date d() {
        return getStamp();
    }
}
