package cn.evmerix.data.http.apiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list. size is the number of items in this page's list.
 */
public class ListData<T> {
    public List<T> list = new ArrayList<>();
    public int page;
    public int size;
    public int total;

    /**
     * Never null; an empty list when the page has no items.
     */
    public List<T> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }
}
