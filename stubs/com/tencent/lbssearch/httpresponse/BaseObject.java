/*
 * Stand-in for the Tencent place search SDK (not served): the common type of search results.
 */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
