// Stand-in for the host app's framework: the data holder of one page, which can hand data on to the next page.
package ctrip.android.basebusiness.pagedata;

public abstract class PageCacheBean extends CacheBean {

    /**
     * Hands this page's data to the bean of the page opened next; pageIdPath names the pages from the
     * first to the next one, joined by "#". A page with data for others overrides this; by default
     * nothing is handed on.
     */
    public void syncToPage(String pageIdPath, PageCacheBean nextPageCacheBean) {
    }
}
