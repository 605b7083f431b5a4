package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * Body of the web cart lookup. Nothing builds one with content yet.
 */
public class GetWebCartRequest {
}
