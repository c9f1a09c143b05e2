// Stand-in for the web framework's URL encoder, matching JavaScript's decodeURIComponent.
package nc.lfw.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JsURLEncoder {
  public static String encode(String text, String encoding) {
    try {
      return URLEncoder.encode(text, encoding).replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
