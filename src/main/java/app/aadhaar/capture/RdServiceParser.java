package app.aadhaar.capture;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** Reads the XML answers of the fingerprint RD service (DeviceInfo, RDService and PidData). */
public class RdServiceParser {

    public DeviceInfo parseDeviceInfo(Context context, String xml) throws Exception {
        DeviceInfo info = new DeviceInfo();
        XmlPullParser parser = open(xml);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "DeviceInfo".equals(parser.getName())) {
                info.dpId = attr(parser, "dpId");
                info.rdsId = attr(parser, "rdsId");
                info.rdsVer = attr(parser, "rdsVer");
                info.dc = attr(parser, "dc");
                info.mi = attr(parser, "mi");
                info.mc = attr(parser, "mc");
            }
        }
        return info;
    }

    public RdServiceInfo parseRdServiceInfo(String xml) throws Exception {
        XmlPullParser parser = open(xml);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "RDService".equals(parser.getName())) {
                RdServiceInfo info = new RdServiceInfo();
                info.status = attr(parser, "status");
                info.info = attr(parser, "info");
                return info;
            }
        }
        return null;
    }

    public PidData parsePidData(String xml) throws Exception {
        PidData data = new PidData();
        XmlPullParser parser = open(xml);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("Resp".equals(tag)) {
                data.errCode = attr(parser, "errCode");
                data.errInfo = attr(parser, "errInfo");
            } else if ("Skey".equals(tag)) {
                data.certificateId = attr(parser, "ci");
                data.sessionKey = parser.nextText();
            } else if ("Hmac".equals(tag)) {
                data.hmac = parser.nextText();
            } else if ("Data".equals(tag)) {
                data.pidData = parser.nextText();
            }
        }
        return data;
    }

    private static XmlPullParser open(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }

    private static String attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }
}
