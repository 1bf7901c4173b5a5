/*
 * ContentProducer that writes the content string to an HTTP entity stream, encoded with charset.
 * Both fields must be set before writeTo, and a null charset makes the OutputStreamWriter
 * constructor throw.
 */
package com.lanvilio.umspay.other;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.http.entity.ContentProducer;

class ContentWriter implements ContentProducer
{
    ContentWriter(HttpPostTask httpPostTask)
    {
        owner = httpPostTask;
    }

    public String charset;

    public String content;

    final HttpPostTask owner;

    public void writeTo(OutputStream outstream) throws IOException
    {
        Writer writer = new OutputStreamWriter(outstream, charset);
        writer.write(content);
        writer.flush();
    }
}
