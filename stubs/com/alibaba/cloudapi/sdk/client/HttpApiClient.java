/*
 * Stand-in for the API gateway SDK's OkHttp client class HttpApiClient, which the served
 * sdk-core-java 1.1.7 does not contain: the same client is there under the name OkHttp3Client
 * (init with HttpClientBuilderParams, sendSyncRequest of an ApiRequest), so this class is that one
 * under the name the app extends.
 */
package com.alibaba.cloudapi.sdk.client;

public class HttpApiClient extends OkHttp3Client {
}
