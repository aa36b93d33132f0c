// Example page: defines writehtml, then writes the applet block for CODEBASE [NAME=VALUE ...].
import com.ds.epmgraphviewer.epmprocessgraphcmds.controller.EPMProcessAppletWriter;

import java.io.PrintWriter;

public class AppletPage {

  public static void main(String[] args) {
    System.out.println("<SCRIPT>function writehtml(html) { document.write(html); }</SCRIPT>");
    EPMProcessAppletWriter writer = new EPMProcessAppletWriter(args[0]);
    for (int i = 1; i < args.length; i++) {
      // split at the first '='
      int eq = args[i].indexOf('=');
      writer.setParameter(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    PrintWriter out = new PrintWriter(System.out);
    writer.writeAppletHtml(out);
    out.println();
    out.flush();
  }
}
