package com.fenterex;

import com.strings.StringDecoder;

import java.util.Formatter;

final class TrellisSolver {
    private final TrellisSpec spec;
    private final int length;
    private CostModel costModel;
    private final Node[] slices;

    Node[] propagate() {
        if (this.slices[0] != null) {
            Stage st1 = (Stage) this.slices[0];
            st1.setSpec(this.spec);
        }
        if (this.slices[this.length + 1] != null) {
            Stage st2 = (Stage) this.slices[this.length + 1];
            st2.setSpec(this.spec);
        }
        // repeat while the number of unresolved candidates keeps shrinking
        int x = 928;
        while (true) {
            if (!(this.slices[0] == null || this.slices[this.length + 1] == null)) {
                Candidate[] nl = this.slices[0].getCandidates();
                Candidate[] nr = this.slices[this.length + 1].getCandidates();
                for (int i = 0; i < nl.length; i++) {
                    if (nl[i] != null) {
                        if (!(nr[i] == null || nl[i].getCost() != nr[i].getCost())) {
                            for (int n = 1; n <= this.length; n++) {
                                Candidate nn = this.slices[n].getCandidates()[i];
                                if (nn != null) {
                                    nn.setSource(nl[i].getCost());
                                    if (!nn.isValid()) {
                                        this.slices[n].getCandidates()[i] = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int cn = 0;
            if (this.slices[0] != null) {
                Candidate[] left = this.slices[0].getCandidates();
                for (int c = 0; c < left.length; c++) {
                    if (left[c] != null) {
                        int cl = left[c].getCost();
                        int missed = 0;
                        for (int n2 = 1; n2 < this.length + 1 && missed < 2; n2++) {
                            Candidate nn2 = this.slices[n2].getCandidates()[c];
                            if (nn2 != null) {
                                missed = checkCandidate(cl, missed, nn2);
                                if (!nn2.isValid()) {
                                    cn++;
                                }
                            }
                        }
                    }
                }
            }
            int cn2 = 0;
            if (this.slices[this.length + 1] != null) {
                Candidate[] right = this.slices[this.length + 1].getCandidates();
                for (int c = 0; c < right.length; c++) {
                    if (right[c] != null) {
                        int cr = right[c].getCost();
                        int missed2 = 0;
                        for (int n3 = this.length + 1; n3 > 0 && missed2 < 2; n3--) {
                            Candidate nn3 = this.slices[n3].getCandidates()[c];
                            if (nn3 != null) {
                                missed2 = checkCandidate(cr, missed2, nn3);
                                if (!nn3.isValid()) {
                                    cn2++;
                                }
                            }
                        }
                    }
                }
            }
            int candidatesLeft = cn + cn2;
            if (candidatesLeft != 0) {
                for (int n4 = 1; n4 < this.length + 1; n4++) {
                    Candidate[] layer = this.slices[n4].getCandidates();
                    for (int c = 0; c < layer.length; c++) {
                        if (!(layer[c] == null || layer[c].isValid())) {
                            Candidate cv = layer[c];
                            Candidate[] layerl = this.slices[n4 - 1] != null ? this.slices[n4 - 1].getCandidates() : this.slices[n4 + 1].getCandidates();
                            Candidate[] layerr = this.slices[n4 + 1] != null ? this.slices[n4 + 1].getCandidates() : layerl;
                            boolean connected = false;
                            Candidate[] ds = new Candidate[14];
                            ds[2] = layerl[c];
                            ds[3] = layerr[c];
                            if (c > 0) {
                                ds[0] = layer[c - 1];
                                ds[4] = layerl[c - 1];
                                ds[5] = layerr[c - 1];
                            }
                            if (c > 1) {
                                ds[8] = layer[c - 2];
                                ds[10] = layerl[c - 2];
                                ds[11] = layerr[c - 2];
                            }
                            if (c < layer.length - 1) {
                                ds[1] = layer[c + 1];
                                ds[6] = layerl[c + 1];
                                ds[7] = layerr[c + 1];
                            }
                            if (c < layer.length - 2) {
                                ds[9] = layer[c + 2];
                                ds[12] = layerl[c + 2];
                                ds[13] = layerr[c + 2];
                            }
                            for (Candidate d : ds) {
                                if (d != null && d.isValid() && d.getKey() == cv.getKey()) {
                                    cv.setSource(d.getCost());
                                    connected = true;
                                }
                                if (connected) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (candidatesLeft <= 0 || candidatesLeft >= x) {
                break;
            }
            x = candidatesLeft;
        }
        return this.slices;
    }

    TrellisSolver(TrellisSpec spec2, CostModel costModel2) {
        this.spec = spec2;
        this.length = this.spec.getLength();
        this.costModel = costModel2;
        this.slices = new Node[(this.length + 2)];
    }

    private static int checkCandidate(int cl, int missed, Candidate nn) {
        if (!nn.isValid()) {
            if (nn.matches(cl)) {
                nn.setSource(cl);
                return 0;
            }
            missed++;
        }
        return missed;
    }

    @Override
    public String toString() {
        Node node = this.slices[0];
        if (node == null) {
            node = this.slices[this.length + 1];
        }
        Formatter buffer = new Formatter();
        for (int i = 0; i < node.getCandidates().length; i++) {
            buffer.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(i));
            for (int n = 0; n < this.length + 2; n++) {
                if (this.slices[n] == null) {
                    buffer.format(StringDecoder.decode(new byte[]{}, new byte[]{74, 92}));
                } else {
                    Candidate nn = this.slices[n].getCandidates()[i];
                    if (nn != null) {
                        buffer.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(nn.getCost()), Integer.valueOf(nn.getIndex()));
                    } else {
                        buffer.format(StringDecoder.decode(new byte[]{}, new byte[]{127, 80}));
                    }
                }
            }
            buffer.format(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String result = buffer.toString();
        buffer.close();
        return result;
    }

    CostModel getCostModel() {
        return this.costModel;
    }

    int getCapacity() {
        return this.spec.getCapacity();
    }

    int getLength() {
        return this.length;
    }

    Node getSlice(int i) {
        return this.slices[i];
    }

    void setSlice(int i, Node slice) {
        this.slices[i] = slice;
    }

    public void setCostModel(CostModel costModel2) {
        this.costModel = costModel2;
    }

    int getBound() {
        return this.spec.getBound();
    }
}
