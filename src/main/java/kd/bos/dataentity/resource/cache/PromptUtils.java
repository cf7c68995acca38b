package kd.bos.dataentity.resource.cache;

/**
 * 提示语格式化工具
 */
public final class PromptUtils {
    private PromptUtils() {
    }

    /**
     * {0}, {1}… become the args, taken literally; with no args the text comes back unchanged.
     */
    public static String format(String text, Object... args) {
        if (text == null || args == null) {
            return text;
        }
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }
}
