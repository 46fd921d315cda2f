// Stand-in for the host app's file upload service: "uploads" each local file into an in-memory store
// and answers its remote name (https://images.app.example/<channel>/<SHA-1 of the content>.<ext>);
// a file that cannot be read fails. Callbacks come on the caller's thread.
package ctrip.business.pic.picupload;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CtripFileUploader {

    /** Everything uploaded so far: remote name to content. */
    public static final Map<String, byte[]> uploaded = new LinkedHashMap<>();

    private boolean cancelled;

    public void uploadImageFileList(ArrayList<ImageUploadOption> options, ExtraConfig extraConfig,
                                    UploadFileListCallBack callBack) {
        cancelled = false;
        ArrayList<UploadResultInfo> results = new ArrayList<>();
        for (ImageUploadOption option : options) {
            if (cancelled) {
                break;
            }
            UploadResultInfo result = upload(option);
            results.add(result);
            callBack.process(result);
        }
        callBack.complete(results);
    }

    /** Stops the uploads of the current list that have not started yet. */
    public void cancelAll() {
        cancelled = true;
    }

    private static UploadResultInfo upload(ImageUploadOption option) {
        UploadResultInfo result = new UploadResultInfo();
        result.localFilePath = option.filePath;
        try {
            byte[] content = Files.readAllBytes(new File(option.filePath).toPath());
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(content)) {
                hash.append(String.format("%02x", b));
            }
            String name = new File(option.filePath).getName();
            int dot = name.lastIndexOf('.');
            String remoteName = "https://images.app.example/" + option.channel + "/" + hash
                    + (dot < 0 ? "" : name.substring(dot));
            synchronized (uploaded) {
                uploaded.put(remoteName, content);
            }
            result.remoteFileName = remoteName;
            result.uploadResult = true;
        } catch (IOException | NoSuchAlgorithmException e) {
            result.uploadResult = false;
        }
        return result;
    }

    public static class ImageUploadOption {
        /** The business the image belongs to; it names the remote folder. */
        public String channel = "";
        public boolean isPublic;
        public String filePath = "";
    }

    /** Logging data sent along with the upload. */
    public static class ExtraConfig {
        public Map<String, String> ubtMap;
    }

    public static class UploadResultInfo {
        public boolean uploadResult;
        public String localFilePath = "";
        public String remoteFileName = "";
    }

    public interface UploadFileListCallBack {
        /** One file done. */
        void process(UploadResultInfo resultInfo);

        /** All files done, in the order given. */
        void complete(ArrayList<UploadResultInfo> resultInfos);
    }
}
