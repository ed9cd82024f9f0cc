// A small working replacement of ConvenientBanner's CBViewHolderCreator: makes one holder per page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
