package cn.evnomex.yuepai;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bg_splash = 0x7f080057;
        public static int ic_launcher_background = 0x7f080097;
        public static int ic_launcher_foreground = 0x7f080098;
        public static int launch_background = 0x7f08009a;
        public static int logo_splash = 0x7f08009b;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0024;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0e001f;

        private string() {
        }
    }

    public static final class style {
        public static int LaunchTheme = 0x7f0f00b0;
        public static int NormalTheme = 0x7f0f00b1;

        private style() {
        }
    }
}
