/*
 * Request for a share image that sends only the base token and region fields.
 */
package com.talrolia.genjiao.http.common

import com.talrolia.common.http.BaseRequest

class CreateShareImgRequest : BaseRequest()
