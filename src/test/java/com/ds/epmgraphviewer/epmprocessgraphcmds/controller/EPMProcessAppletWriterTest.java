/*
 * Exercises EPMProcessAppletWriter by comparing the text that writeAppletHtml produces with an
 * expected SCRIPT block that calls writehtml with a whole APPLET page. The write helper captures
 * output in a StringWriter, and block builds the expected markup around a given codebase. The
 * tests cover codebase quoting, escaping of parameter values, dropping of null names or values,
 * and replacement of repeated names. They also cover removeChar and a null writer.
 */
package com.ds.epmgraphviewer.epmprocessgraphcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class EPMProcessAppletWriterTest {

  private static final String _codebase = "http://localhost:8080/applets/";

  private static String write(EPMProcessAppletWriter writer) {
    StringWriter out = new StringWriter();
    writer.writeAppletHtml(out);
    return out.toString();
  }

  private static String block(String codebase) {
    return "<SCRIPT>writehtml(\"<HTML><BODY><APPLET ARCHIVE='EPMProcessGraphApplet.jar, xmlutil.jar, "
      + "jviewsframework65.jar, jviewsdiagrammer65.jar, xmlapi.jar, jxerces.jar,PPRNBGraphApplet.jar'"
      + "        CODE='com.ds.epmgraphviewer.epmprocessgraphapplet.gui.EPMProcessGraphApplet'"
      + "        CODEBASE='" + codebase + "'        WIDTH='100%' HEIGHT='100%'>"
      + "</APPLET></BODY></HTML>\");</SCRIPT>";
  }

  @Test
  public void writesTheScriptBlock() {
    assertEquals(block(_codebase), write(new EPMProcessAppletWriter(_codebase)));
    // Width 300 and height 200 still give WIDTH='100%' HEIGHT='100%' in the expected block.
    assertEquals(block(_codebase), write(new EPMProcessAppletWriter(_codebase, 300, 200)));

    StringWriter text = new StringWriter();
    PrintWriter out = new PrintWriter(text);
    new EPMProcessAppletWriter(_codebase).writeAppletHtml(out);
    out.flush();
    assertEquals(block(_codebase), text.toString());

    // A single quote inside the codebase must come out as &#39;.
    assertEquals(block("http://h/a&#39;b/"), write(new EPMProcessAppletWriter("http://h/a'b/")));
  }

  @Test
  public void passesEscapedParameters() {
    EPMProcessAppletWriter writer = new EPMProcessAppletWriter(_codebase);
    writer.setParameter("user", "alice");
    writer.setParameter("title", "<a>&\"\\\nb");
    String html = write(writer);
    assertTrue(html.contains("   <param name='user' value='alice'>"));
    // The newline disappears from the expected value, while the backslash becomes &#92;.
    assertTrue(html.contains("   <param name='title' value='&lt;a&gt;&amp;&quot;&#92;b'>"));
    assertTrue(html.endsWith("></APPLET></BODY></HTML>\");</SCRIPT>"));
  }

  @Test
  public void ignoresNullsAndReplacesRepeatedNames() {
    EPMProcessAppletWriter writer = new EPMProcessAppletWriter(_codebase);
    writer.setParameter(null, "v");
    writer.setParameter("n", null);
    writer.setParameter("mode", "edit");
    writer.setParameter("mode", "view");
    String html = write(writer);
    assertTrue(html.contains("<param name='mode' value='view'>"));
    assertFalse(html.contains("edit"));
    // Splitting on "<param " yields one more piece than there are tags, so exactly one param
    // survives.
    assertEquals(1, html.split("<param ").length - 1);
  }

  @Test
  public void removesEveryCharacterOfTheSet() {
    assertEquals("abc", new EPMProcessAppletWriter(_codebase).removeChar("\na;b\n;c;", "\n;"));
  }

  @Test
  public void logsAWriteFailureInsteadOfThrowing() {
    // Passes only if a null writer causes no exception.
    new EPMProcessAppletWriter(_codebase).writeAppletHtml(null);
  }
}
