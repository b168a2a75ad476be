package com.fentalix.ad.wrapper;

public final class AdPlaceholder {

}
