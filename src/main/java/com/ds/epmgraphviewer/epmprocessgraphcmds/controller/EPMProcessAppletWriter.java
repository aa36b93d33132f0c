/*
 * Builds a small HTML page that embeds the process graph applet and writes it to a Writer inside a
 * script block, passing the page as one JavaScript string to writehtml. Callers construct the
 * writer with a code base, add parameters with setParameter, then call writeAppletHtml, which
 * turns each stored pair into a param element. Attribute values are entity-encoded first, then the
 * whole page has its double quotes backslash-escaped and its newlines stripped.
 */
package com.ds.epmgraphviewer.epmprocessgraphcmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Writes the HTML script block that embeds the EPM process graph applet.
 */
public class EPMProcessAppletWriter {

  /**
   * Written verbatim, without escaping, into the single-quoted ARCHIVE attribute as a
   * comma-separated jar list.
   */
  private static final String _archives = "EPMProcessGraphApplet.jar, xmlutil.jar, jviewsframework65.jar, "
    + "jviewsdiagrammer65.jar, xmlapi.jar, jxerces.jar,PPRNBGraphApplet.jar";

  private static final String _appletClass = 
    "com.ds.epmgraphviewer.epmprocessgraphapplet."
      + "gui.EPMProcessGraphApplet";

  private String _codebase;
  private int _width;
  private int _height;
  // virtual resize
  private String _maxwidth;
  private String _maxheight;

  // maximize the window
  private boolean maximizeWindow=false;
  
  // applet parameters
  private Hashtable _parms;

  /**
   * Constructs an applet writer.
   * @param codebase URL of applet code base.
   */
  public EPMProcessAppletWriter(String codebase) {
    // The two sizes default to 800 by 400.
    this(codebase, 800, 400);
  }

  /**
   * Constructs an applet writer.
   * @param codebase URL of applet code base.
   * @param width The window width.
   * @param height The window height.
   */  
  public EPMProcessAppletWriter(String codebase, int width, int height) {
    _codebase = codebase;
    _width = width;
    _height = height;

    // writeAppletHtml emits these percentages, not the integer width and height, as the applet's
    // size.
    _maxwidth = "100%";
    _maxheight = "100%";
    
    maximizeWindow = true;
     
    _parms = new Hashtable();
  }
  
  /**
   * A null name or value is dropped. A repeated name replaces the earlier value, because the
   * hashtable holds one value per key.
   */
  public void setParameter(String name, String value) {
    if(null == name || null == value) {
      return;
    }
    if(null != _parms) {
      _parms.put(name,value);      
    }
  }

  /**
   * Synchronized on this instance. Exceptions are passed to printError and not rethrown, so the
   * caller sees no failure.
   */
  public synchronized void writeAppletHtml(Writer writer) {
    try {
      PrintWriter out = null;
      if( writer instanceof PrintWriter) {
        out = (PrintWriter)writer;        
      }
      else {
        out = new PrintWriter( writer );        
      }

      StringBuffer html = new StringBuffer();
      
      html.append("<HTML>");
      html.append("<BODY>");
      html.append("<APPLET " + "ARCHIVE=" + "'" + _archives + "'");
      html.append("        CODE=" + "'" +  _appletClass + "'");
      html.append("        CODEBASE=" + "'" +  escapeAttribute(_codebase) + "'");
          
      html.append("        WIDTH=" + "'" + _maxwidth + "' HEIGHT=" + "'" + _maxheight + "'");
      html.append(">");
      
      // Hashtable enumeration order is unspecified, so param elements need not follow the order of
      // setParameter calls.
      Enumeration e = _parms.keys();
      while(null != e  && e.hasMoreElements()) {
        String key = (String)e.nextElement();
        String value = (String)_parms.get(key);
        html.append("   <param name=" + "'" + escapeAttribute(key) + "'" +" value=" + "'" + escapeAttribute(value) + "'" + ">");          
      }
      
      html.append("");
      html.append("</APPLET>");
      html.append("</BODY>");
      html.append("</HTML>");
      
      // Every double quote becomes \"; "a"b becomes \"a\"b.
      String htmlcontent = this.makeValidHtmlString(html.toString());
      // Runs after quote escaping. Removing newlines keeps the JavaScript string literal on one
      // line.
      htmlcontent = this.removeChar(htmlcontent, "\n");
      out.write("<SCRIPT>");
      out.write(
          "writehtml(\"" + htmlcontent + "\");" 
      );
      out.write("</SCRIPT>");
    }
    catch( Exception ex ) {
      WSTraceMgr.printError(ex);
    }
  }

  // Encodes a value for use inside a quoted HTML attribute that is itself
  // written into a JavaScript string literal.
  private static String escapeAttribute(String text) {
    // A null code base therefore yields CODEBASE=''.
    if (text == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Every attribute here is delimited by single quotes, so for example it's becomes
        // it&#39;s.
        case '\'': sb.append("&#39;"); break;
        case '\\': sb.append("&#92;"); break;
        // Carriage return and the two Unicode separators are line terminators to JavaScript, so
        // they are encoded here. Newline is instead removed from the whole page later.
        case '\r': sb.append("&#13;"); break;
        case '\u2028': sb.append("&#8232;"); break;
        case '\u2029': sb.append("&#8233;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // Escapes every double quote of the text for a JavaScript string literal.
  private String makeValidHtmlString(String text) {
    String returnText = "";    
    // With returnDelims true, each double quote arrives as its own token and gets a backslash
    // prepended. Other tokens are copied unchanged. Empty input returns an empty string.
    StringTokenizer tokenizer = new StringTokenizer(text,"\"",true);
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken("\"");
      StringBuffer newToken = new StringBuffer(token);
      if(token.equals("\"")) {
        newToken.insert(0, '\\');
      }
      returnText = returnText + newToken.toString() ;
    }
    return returnText;
  }
  
  public String removeChar(String text, String sc) {

    String returnText = "";
    // Delimiters are not returned, so every character in sc is dropped, as a character set rather
    // than a substring: removeChar("a\nb\n\nc", "\n") gives "abc".
    StringTokenizer tokenizer = new StringTokenizer(text,sc);
    
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken(sc);
      returnText = returnText + token;
    }    
    return returnText;
    
  }  
  
}
