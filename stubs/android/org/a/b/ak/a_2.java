// Stand-in for Smack 4.1 Form (ProGuard org.a.b.ak.a_2): a real org.jivesoftware.smackx.xdata.Form.
package org.a.b.ak;

import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;

public class a_2 extends Form {
    public a_2(org.a.b.ak.a.d_2 type) {
        super(DataForm.Type.valueOf(type.name()));
    }
}
