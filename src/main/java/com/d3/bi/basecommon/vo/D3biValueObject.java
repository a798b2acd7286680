package com.d3.bi.basecommon.vo;

import java.io.Serializable;

/**
 * The type of every value object that a caller hands to a ServiceProxy. It crosses RMI in the
 * remote proxies, so it is Serializable.
 */
public interface D3biValueObject extends Serializable {
}
