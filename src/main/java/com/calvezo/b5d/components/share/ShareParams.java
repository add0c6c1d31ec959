package com.calvezo.b5d.components.share;

/**
 * What is shared; APIPublicRequest.saveShareInfo takes it and sends nothing of it yet.
 */
public class ShareParams {
}
