// Small replacement written for this project for LitePal's model base class (not served): save()
// adds the model as a row of its table; updateAll(...) writes its fields into the rows the
// conditions match. See org.litepal.LitePal.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        // LitePal also gives the model its new id; this does not.
        return LitePal.write(this, (String[]) null) == 1;
    }

    public int updateAll(String... conditions) {
        return LitePal.write(this, conditions);
    }
}
