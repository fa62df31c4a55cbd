// Stand-in for the ad service's request, which the registries here do not serve and which is not
// rebuilt. It only carries the request agent that the builder was given.
package com.google.android.gms.ads;

public class AdRequest {
    private final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public static class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        /**
         * Keeps only the agent; the library's request also carries keywords and other targeting.
         */
        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}
