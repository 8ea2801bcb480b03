/*
 * Bare holder pairing a tag with a byte array; setData stores the caller's array reference, so
 * later changes to that array show through getData.
 */
package com.cyvalio.plug.core.channel;

public class ChannelRawData 
{
    public String tag;
    public byte[] data;
    
    public void setTag(String tag)
    {
        this.tag = tag;
    }
    
    public String getTag()
    {
        return tag;
    }
    
    public byte[] getData()
    {
        return data;
    }
    
    public void setData(byte[] bytes)
    {
        this.data = bytes;
    }

}
