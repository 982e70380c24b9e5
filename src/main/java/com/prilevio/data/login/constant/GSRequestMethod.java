package com.prilevio.data.login.constant;

public class GSRequestMethod {

    /**
     * Which server's form of a request method is used.
     */
    public enum GSRequestType {
        GAMESWORD,
        GAMAMOBI
    }

    /**
     * What a phone code is asked for.
     */
    public enum RequestVfcodeInterface {
        bind("bind");

        private final String string;

        RequestVfcodeInterface(String string) {
            this.string = string;
        }

        public String getString() {
            return string;
        }
    }
}
