/*
 * Names the form fields, endpoint path and request content type that the ad-loading requests
 * share.
 */
package music.player.cas.photo.MitUtils.AdsGridServiceUtils;

public class ApiConstants {

    public static final String PARAM_PACKAGE_NAME = "package_name";
    public static final String PARAM_COUNTRY = "country";
    public static final String DISPLAY_ADS_PATH = "display_ads";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded; charset=UTF-8";
}
