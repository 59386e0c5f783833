// Replacement for the app-update library's update holder (no registry serves that library).
package x2;

public class d_2 {

    String url;
    String path;
    HttpManager http;

    public void s(String url) {
        this.url = url;
    }

    public void B(String path) {
        this.path = path;
    }

    public void w(HttpManager http) {
        this.http = http;
    }
}
