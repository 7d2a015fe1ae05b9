/*
 * Holds one page of a paged result: the items and the counts that describe where the page sits.
 * The element type T only affects getList's return type, because generics are erased at run time.
 */
package app.user.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PageResult<T> {
    private int totalCount;
    private int pageSize;
    private int totalPage;
    private int currPage;
    /**
     * Declared as List<? extends T> so that a list of any subtype of T can be stored here.
     */
    private List<? extends T> list;

    public final int getCurrPage() {

        return this.currPage;
    }

    /**
     * Returns the stored list itself, not a copy, cast unchecked to List<T>. Changes made through
     * the returned list change this page.
     */
    public final List<T> getList() {

        return (List<T>) list;
    }

    public final int getTotalCount() {

        return this.totalCount;
    }

    public final int getTotalPage() {

        return this.totalPage;
    }

    /**
     * Because T is erased, pages of different element types are equal when their counts match and
     * their lists are equal. The lists are compared null-safely through Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageResult)) {
            return false;
        }
        PageResult<?> other = (PageResult<?>) o;
        if (this.totalCount != other.totalCount) {
            return false;
        }
        if (this.pageSize != other.pageSize) {
            return false;
        }
        if (this.totalPage != other.totalPage) {
            return false;
        }
        if (this.currPage != other.currPage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, other.list)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the four counts and then the list's hash. For example, totalCount=10, pageSize=5,
     * totalPage=2 and currPage=1 give ((10*31+5)*31+2)*31+1=303,830, which is then multiplied by
     * 31 before the list's hash is added.
     */
    @Override
    public int hashCode() {
        return (((this.totalCount * 31 + this.pageSize) * 31 + this.totalPage) * 31 + this.currPage) * 31 + this.list.hashCode();
    }

    /**
     * The printed prefix is "Page(", not the class name.
     */
    @Override
    public String toString() {
        return "Page(totalCount=" + this.totalCount + ", pageSize=" + this.pageSize + ", totalPage=" + this.totalPage + ", currPage=" + this.currPage + ", list=" + this.list + ")";
    }
}
