/*
 * Voice commentary item with a title, background image and audio file path, plus two flags that
 * the UI sets while an item is playing or loading.
 */
package cn.valnonor.lszyapp.model;

/**
 * 语音讲解; playing 和 loading 是界面上的播放状态, 不来自服务器
 */
public class IntelligenceVoiceEntity {
    private String title;
    private String backgroundImg;
    private String filePath;
    /**
     * transient keeps both flags out of Gson parsing and Java serialization, so every freshly
     * parsed item starts with both flags false.
     */
    private transient boolean playing;
    private transient boolean loading;

    public String getTitle() {
        return title;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
