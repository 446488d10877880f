/*
 * Builds a printable HTML page for a note from its title, its text and an optional image file,
 * stacking a print icon, the bold centered title, the image and the body text in that order.
 * printasHtml wraps these in A4-sized page rules and hands the page to PrintTools for printing.
 * getPrintHtml returns the same body with only the table and paragraph rules. getPrintHtmlHeader
 * returns just the opening of a page up to the title. No state is shared between calls.
 */
package com.jalrarix.colornotes.printing

import android.content.Context
import android.text.TextUtils
import android.util.Log

import java.io.File

object PrintHtml {

    /**
     * Nothing is returned; the built page goes straight to PrintTools together with the context,
     * so the caller never gets a copy of the HTML.
     */
    fun printasHtml(mContext: Context, thetitle:String, thecontent:String,selectedImagePath: String?){

        var mWidth = 300
        var mHeight=300


        val headerTitle = "<p align=\"center\" style=\"font-size: 20pt;\"><b>${TextUtils.htmlEncode(thetitle)}</b></p>"
        val printIcon = "<p align=\"center\" \"><img src=file:///android_res/drawable/printicon.png width='100' height='100'><br></p>"
        var selImage=""

// A null or empty path leaves selImage empty, so the page has no image block at all.
if(selectedImagePath!=null && selectedImagePath.isNotEmpty()) {
    val file = File(selectedImagePath)
    val imageUrl = "file://$file"
    Log.e("NPCOLOR", " Imagepath is $imageUrl")

    // The existence check only affects logging; the image tag is written whether or not the file
    // is there, always at 300 by 300.
    if (true == file.exists()) {
        Log.e("NPCOLOR", " file exists ")
    }
    Log.e("NPCOLOR", " absolute Imagepath is " + file.absolutePath)


    selImage="<p align=\"center\" \"><img src=\"${imageUrl}\" width='${mWidth}' height='${mHeight}'></p>"
}
        // Title and text are HTML-escaped, so "<" or "&" print as typed. HTML collapses raw
        // newlines, so each one becomes a break, e.g. "a\nb" becomes "a<br>b".
        // The two leading breaks put space below the title or image.
        val notecontent = """
             <p><br><br>${TextUtils.htmlEncode(thecontent).replace("\n", "<br>")}</p>
             """.trimIndent()

        // The body is sized as an A4 sheet, 21 by 29.7 cm, with 2.5 cm margins and 2 cm on the
        // right. Every paragraph also gets 50px above and below, which spaces the icon, title,
        // image and text apart.
        val page =""" 
<html>
<head>
<style>

 body {
  width: 21cm;
  height: 29.7cm;
  margin: 2.5cm;
  margin-right: 2cm;
      padding: 0;
      font-family: Arial, sans-serif;
    }
body.main-content {
  margin: 2.5cm;
 
}
  
    
  .din-a4-container {
  width: 21cm;
  height: 29.7cm;
  
  margin-left: 2.5cm;
  margin-right: 2cm;
  padding: 1cm; /* Inner padding */
}





table {
    table-layout: auto;
    border-collapse: collapse;

     margin-left:auto;
    margin-right:auto;

  }


  p {
    margin-top: 50px;
    margin-bottom: 50px;
    margin-right: 20px;
    margin-left: 20px;
  }


table td {
    border: 1px solid #ccc;
     white-space:nowrap;
}
table .absorbing-column {
    width: 100%;
}

table th {
    text-align: left;
     white-space:nowrap;
  border: 1px solid #ccc;
}


</style>
</head>

<body>$printIcon$headerTitle$selImage$notecontent</body></html>
""".trimIndent()

        Log.e("NPCOLOR", " Printing now")

        PrintTools.doWebViewPrintFileAccess(page,mContext)



    }


    /**
     * Builds the same icon, title, image and text body as printasHtml but returns it instead of
     * printing, and its style block has no A4 body size or margins.
     */
    fun getPrintHtml(mContext: Context, thetitle:String, thecontent:String,selectedImagePath: String?):String{

        val headerTitle = "<p align=\"center\" style=\"font-size: 20pt;\"><b>${TextUtils.htmlEncode(thetitle)}</b></p>"
        val printIcon = "<p align=\"center\" \"><img src=file:///android_res/drawable/printicon.png width='100' height='100'><br></p>"
        var defWidth = 300
        var defHeight=300
        var selImage=""

        if(selectedImagePath!=null && selectedImagePath.isNotEmpty()) {
            val file = File(selectedImagePath)
            val imageUrl = "file://$file"
            Log.e("NPCOLOR", " Imagepath is $imageUrl")

            if (true == file.exists()) {
                Log.e("NPCOLOR", " file exists ")
            }
            Log.e("NPCOLOR", " absolute Imagepath is " + file.absolutePath)


            selImage="<p align=\"center\" \"><img src=\"${imageUrl}\" width='${defWidth}' height='${defHeight}'></p>"
        }
        val notecontent = """
             <p><br><br>${TextUtils.htmlEncode(thecontent).replace("\n", "<br>")}</p>
             """.trimIndent()

        return """ 
<html>
<head>
<style>

table {
    table-layout: auto;
    border-collapse: collapse;

     margin-left:auto;
    margin-right:auto;

  }


  p {
    margin-top: 50px;
    margin-bottom: 50px;
    margin-right: 20px;
    margin-left: 20px;
  }


table td {
    border: 1px solid #ccc;
     white-space:nowrap;
}
table .absorbing-column {
    width: 100%;
}

table th {
    text-align: left;
     white-space:nowrap;
  border: 1px solid #ccc;
}


</style>
</head>

<body>$printIcon$headerTitle$selImage$notecontent</body></html>
""".trimIndent()
    }

    /**
     * The returned markup ends inside the open body, right after the title, so whatever a caller
     * appends becomes the page content; the closing body and html tags are not added here.
     */
    fun getPrintHtmlHeader(thetitle:String):String{
        // Unlike the other two methods the title is not bold, and its newlines become breaks, so a
        // two-line title stays on two lines.
        val headerTitle = "<p align=\"center\" style=\"font-size: 20pt;\">${TextUtils.htmlEncode(thetitle).replace("\n", "<br>")}</p>"
        return """ 
<html>
<head>
<style>

table {
    table-layout: auto;
    border-collapse: collapse;

     margin-left:auto;
    margin-right:auto;

  }


  p {
    margin-top: 50px;
    margin-bottom: 50px;
    margin-right: 20px;
    margin-left: 20px;
  }


table td {
    border: 1px solid #ccc;
     white-space:nowrap;
}
table .absorbing-column {
    width: 100%;
}

table th {
    text-align: left;
     white-space:nowrap;
  border: 1px solid #ccc;
}


</style>
</head>

<body><p align="center" "><img src=file:///android_res/drawable/printicon.png width='100' height='100'><br></p>$headerTitle
""".trimIndent()
    }

}
