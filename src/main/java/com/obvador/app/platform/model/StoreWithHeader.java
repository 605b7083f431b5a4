/*
 * One row of a store list: a header text when type is 1, a store when 0.
 */
package com.obvador.app.platform.model;

import com.obvador.app.platform.domain.models.Store;

public class StoreWithHeader {
    public final static int VIEW_TYPE_HEADER = 1;
    public final static int VIEW_TYPE_CONTENT = 0;
    public int type;
    public String header;
    public Store store;

}
