package com.talrolia.common.http

/**
 * Why a request did not get a reply: network error or an HTTP error status.
 */
class FailureBean(var code: Int = -1, var msg: String = "")
