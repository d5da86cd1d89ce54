// Stand-in for the OAID library's IGetter callback (the library is not served by Maven Central).
package com.github.gzuliyujiang.oaid;

public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
