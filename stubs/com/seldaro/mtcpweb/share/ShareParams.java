// Stand-in for the web-page SDK's share request (a host that is not rebuilt): what a page asks to share.
package com.seldaro.mtcpweb.share;

public class ShareParams {
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareImageUrl;
}
